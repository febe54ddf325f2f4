// Stand-in for Fabric Loader: the start, and its Mixin service and global properties.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ModInitializer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.*;

public class Loader extends MixinServiceAbstract implements IClassBytecodeProvider, IGlobalPropertyService {
    private static final ClassLoader APP = Loader.class.getClassLoader();
    private final Map<IPropertyKey, Object> properties = new HashMap<>();

    public static void main(String[] args) throws Exception {
        System.setProperty("mixin.service", Loader.class.getName());
        MixinBootstrap.init();
        var mod = JsonParser.parseReader(new InputStreamReader(APP.getResourceAsStream("fabric.mod.json"))).getAsJsonObject();
        for (JsonElement config : mod.getAsJsonArray("mixins"))
            Mixins.addConfiguration(config.getAsString());

        var transformer = ((Loader) MixinService.getService()).getInternal(IMixinTransformerFactory.class).createTransformer();
        // Weaves the game's and the mod's classes; the rest comes from the class path.
        ClassLoader game = new ClassLoader(null) {
            @Override
            protected Class<?> findClass(String name) throws ClassNotFoundException {
                if (!name.matches("(net\\.minecraft|ixrinix)\\..*"))
                    return APP.loadClass(name);
                byte[] bytes = transformer.transformClassBytes(name, name, bytesOf(name));
                return defineClass(name, bytes, 0, bytes.length);
            }
        };

        // Each main entrypoint must be a plain class name, and all of them run before the game's
        // main method; Fabric Loader also accepts object entries with an adapter, and it calls
        // main entrypoints from a hook inside the game's start-up.
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main"))
            ((ModInitializer) game.loadClass(entrypoint.getAsString()).getConstructor().newInstance()).onInitialize();
        game.loadClass("net.minecraft.server.Main").getMethod("main", String[].class).invoke(null, (Object) args);
    }

    /**
     * A class file missing from the class path makes readAllBytes throw NullPointerException, so
     * findClass fails with that instead of the ClassNotFoundException a class loader is expected
     * to throw.
     */
    private static byte[] bytesOf(String name) {
        try (InputStream in = APP.getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public MixinEnvironment.Phase getInitialPhase() { return MixinEnvironment.Phase.DEFAULT; }
    public String getName() { return "stand-in"; }
    public boolean isValid() { return true; }
    /**
     * Returns null, where Fabric Loader's Mixin service supplies a working class provider.
     */
    public IClassProvider getClassProvider() { return null; }
    public IClassBytecodeProvider getBytecodeProvider() { return this; }
    public ITransformerProvider getTransformerProvider() { return null; }
    public IClassTracker getClassTracker() { return null; }
    public IMixinAuditTrail getAuditTrail() { return null; }
    public List<String> getPlatformAgents() { return List.of(); }
    public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    public InputStream getResourceAsStream(String name) { return APP.getResourceAsStream(name); }
    public ClassNode getClassNode(String name) { return getClassNode(name, true, 0); }
    public ClassNode getClassNode(String name, boolean transform) { return getClassNode(name, transform, 0); }

    public ClassNode getClassNode(String name, boolean transform, int readerFlags) {
        ClassNode node = new ClassNode();
        new ClassReader(bytesOf(name)).accept(node, readerFlags);
        return node;
    }

    // Global properties: Mixin resolves each key once, so the key can be the map's key.
    public IPropertyKey resolveKey(String name) { return new IPropertyKey() {}; }
    public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
    public void setProperty(IPropertyKey key, Object value) { properties.put(key, value); }
    public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) properties.getOrDefault(key, defaultValue); }
    public String getPropertyString(IPropertyKey key, String defaultValue) { return getProperty(key, defaultValue); }
}
