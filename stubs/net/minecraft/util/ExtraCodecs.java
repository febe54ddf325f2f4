// Stand-in for Minecraft's ExtraCodecs.
package net.minecraft.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

public final class ExtraCodecs {
    public static Codec<Float> floatRange(float min, float max) {
        return (ops, json) -> !json.isJsonPrimitive() || !json.getAsJsonPrimitive().isNumber()
                ? new DataResult<>(null, "Not a number: " + json)
                : json.getAsFloat() >= min && json.getAsFloat() <= max
                ? new DataResult<>(json.getAsFloat())
                : new DataResult<>(null, json + " is not in " + min + " to " + max);
    }
}
