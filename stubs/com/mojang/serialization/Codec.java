// Stand-in for DataFixerUpper's Codec, on Gson's tree.
package com.mojang.serialization;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public interface Codec<A> {
    Codec<Boolean> BOOL = (ops, json) -> json.isJsonPrimitive() && json.getAsJsonPrimitive().isBoolean()
            ? new DataResult<>(json.getAsBoolean())
            : new DataResult<>(null, "Not a boolean: " + json);

    DataResult<A> parse(JsonOps ops, JsonElement json);

    /**
     * Ignores ops and encodes by Gson reflection, unlike DataFixerUpper, which encodes through the
     * codec and the given ops.
     */
    default DataResult<JsonElement> encodeStart(JsonOps ops, A value) { return new DataResult<>(new Gson().toJsonTree(value)); }

    default RecordCodecBuilder<Object, A> fieldOf(String name) { return new RecordCodecBuilder<>(name, this, null); }
}
