/*
 * Loads the mod's settings once at initialization from a JSON file under the working directory's
 * config folder and keeps them in a shared static field that other code reads. The file is read
 * into a Gson tree and decoded through the record's codec; on success the result replaces the
 * field. A missing file, a decoding error or any thrown exception instead leaves the built-in
 * defaults in place and writes them back to the file as pretty-printed JSON. Write failures are
 * only logged.
 */
package ixrinix.mod.sprintghast;

import com.google.gson.FormattingStyle;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.Strictness;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import net.fabricmc.api.ModInitializer;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ExtraCodecs;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SprintGhast implements ModInitializer {
    public static final String MOD_ID = "sprintghast";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    public static final String CONFIG_PATH = "config/sprintghast.json";

    /**
     * Defaults used until onInitialize replaces them, and also what writeDefaultConfigFile
     * serializes, so this must still hold the defaults whenever a failure path runs.
     */
    public static Config config = new Config(true, SprintingHappyGhast.DEFAULT_SPRINT_SPEED);

    @Override
    public void onInitialize() {
        File configFile = new File(CONFIG_PATH);

        // A missing file is created from the defaults and nothing is read, so a first run uses
        // enabled with a 0.6 multiplier.
        if (!configFile.exists()) {
            LOGGER.info("Creating default config file");
            Config.writeDefaultConfigFile();
            return;
        }

        try {
            JsonElement json = fromInputStream(configFile.toURL().openStream());
            DataResult<Config> result = Config.CODEC.parse(JsonOps.INSTANCE, json);
            // Out-of-range values fail here: a multiplier of 60 exceeds 50, so the file is
            // overwritten with the defaults rather than clamped.
            if (result.isSuccess()) {
                config = result.getOrThrow();

                LOGGER.info("Loaded config successfully");
            } else if (result.isError()) {
                LOGGER.error("Failed to load config: {}", result.error().orElse(null));
                Config.writeDefaultConfigFile();
            }
        } catch (Exception e) {
            LOGGER.error("Failed to load config!", e);
            Config.writeDefaultConfigFile();
        }
    }

    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    public record Config(
            boolean enabled,
            float sprintSpeedIncreasePercentage
    ) {
        /**
         * Maps the keys mod_enabled and sprint_speed_increase_percentage onto the record. Both
         * keys are required, and the float must lie within -5 to 50, otherwise parsing yields an
         * error result.
         */
        public static final Codec<Config> CODEC = RecordCodecBuilder.create(c -> c.group(
                Codec.BOOL.fieldOf("mod_enabled").forGetter(Config::enabled),

                ExtraCodecs.floatRange(-5.0F, 50.0F).fieldOf("sprint_speed_increase_percentage")
                        .forGetter(Config::sprintSpeedIncreasePercentage)
        ).apply(c, Config::new));

        public static String convertToString(Config config) {
            JsonElement json = CODEC.encodeStart(JsonOps.INSTANCE, config).getOrThrow();
            return toFancyJsonString(json);
        }

        public static void writeDefaultConfigFile() {
            // Serializes the current shared config, not a fresh default instance.
            createAndWriteFile(CONFIG_PATH, convertToString(config));
        }
    }

    private static void createAndWriteFile(String path, String content) {
        try {
            // Creates the fixed config directory rather than the parent of path; the only caller
            // passes CONFIG_PATH, which lies inside it.
            Files.createDirectories(Paths.get("config"));
        } catch (IOException e) {
            LOGGER.error("Couldn't create config directory!", e);
            return;
        }

        // FileWriter truncates an existing file, so the content fully replaces it.
        try (FileWriter fileWriter = new FileWriter(path)) {
            fileWriter.write(content);
        } catch (IOException e) {
            LOGGER.error("Failed to create config file!", e);
            return;
        }

        LOGGER.info("Wrote to file \"{}\"", path);
    }

    private static JsonElement fromInputStream(InputStream inputStream) {
        // Closing the reader also closes the given stream, and IO errors are rethrown unchecked so
        // that onInitialize's catch handles them.
        try (JsonReader jr = new JsonReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            return new GsonBuilder().create().fromJson(jr, TypeToken.get(JsonElement.class));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Creates a more human-friendly JSON string from the provided JSON hierarchy than the normal toString representation
     * of {@link JsonElement}.
     *
     * @param json hierarchy to encode
     * @return encoded JSON string of {@code json}
     */
    private static String toFancyJsonString(JsonElement json) {
        StringWriter stringWriter = new StringWriter();
        JsonWriter jsonWriter = new JsonWriter(stringWriter);
        jsonWriter.setFormattingStyle(FormattingStyle.PRETTY);
        jsonWriter.setStrictness(Strictness.LENIENT);

        try {
            Streams.write(json, jsonWriter);
        } catch (IOException e) {
            LOGGER.error("Failed to format config json!", e);

            // fall back to the plain toString...
            return json.toString();
        }

        return stringWriter.toString();
    }
}
