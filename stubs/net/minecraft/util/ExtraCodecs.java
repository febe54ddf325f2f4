// Stand-in for Minecraft's ExtraCodecs.
package net.minecraft.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

public final class ExtraCodecs {
    public static Codec<Float> floatRange(float min, float max) {
        return (ops, json) -> {
            if (!json.isJsonPrimitive() || !json.getAsJsonPrimitive().isNumber())
                return new DataResult<>(null, "Not a number: " + json);
            float value = json.getAsFloat();
            // The error text here differs from Minecraft's range message.
            return value >= min && value <= max ? new DataResult<>(value) : new DataResult<>(null, value + " is not in " + min + " to " + max);
        };
    }
}
