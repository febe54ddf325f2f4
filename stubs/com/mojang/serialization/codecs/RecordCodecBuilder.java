// Stand-in for DataFixerUpper's RecordCodecBuilder, for records of two fields.
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import java.util.function.BiFunction;
import java.util.function.Function;

public record RecordCodecBuilder<O, F>(String name, Codec<F> codec, Function<O, F> getter) {
    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) { return builder.apply(new Instance<>()); }
    public <P> RecordCodecBuilder<P, F> forGetter(Function<P, F> getter) { return new RecordCodecBuilder<>(name, codec, getter); }

    private DataResult<F> read(JsonElement json) {
        JsonElement value = json.isJsonObject() ? json.getAsJsonObject().get(name) : null;
        return value == null ? new DataResult<>(null, "No key " + name) : codec.parse(JsonOps.INSTANCE, value);
    }

    private void write(JsonObject json, O value) {
        json.add(name, codec.encodeStart(JsonOps.INSTANCE, getter.apply(value)).getOrThrow());
    }

    public record Instance<O>() {
        /**
         * Groups exactly two fields, where DataFixerUpper's Instance.group takes up to sixteen.
         */
        public <A, B> Group<O, A, B> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) { return new Group<>(a, b, null); }
    }

    public record Group<O, A, B>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, BiFunction<A, B, O> constructor)
            implements Codec<O> {
        public Codec<O> apply(Instance<O> instance, BiFunction<A, B, O> constructor) { return new Group<>(a, b, constructor); }

        public DataResult<O> parse(JsonOps ops, JsonElement json) {
            DataResult<A> first = a.read(json);
            DataResult<B> second = b.read(json);
            return first.isError() || second.isError()
                    ? new DataResult<>(null, first.error().orElse(second.message()))
                    : new DataResult<>(constructor.apply(first.value(), second.value()));
        }

        /**
         * Ignores ops and always builds a Gson JsonObject, unlike DataFixerUpper, which encodes
         * through the given ops.
         */
        public DataResult<JsonElement> encodeStart(JsonOps ops, O value) {
            JsonObject json = new JsonObject();
            a.write(json, value);
            b.write(json, value);
            return new DataResult<>(json);
        }
    }
}
