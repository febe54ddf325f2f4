// Stand-in for Minecraft's AttributeInstance.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public record AttributeInstance(double baseValue, Map<Identifier, AttributeModifier> modifiers) {
    public AttributeInstance(double baseValue) { this(baseValue, new HashMap<>()); }
    public void addTransientModifier(AttributeModifier modifier) { modifiers.put(modifier.id(), modifier); }
    public void removeModifier(Identifier id) { modifiers.remove(id); }
    /**
     * Treats every modifier as ADD_MULTIPLIED_TOTAL and skips Minecraft's clamp: base 0.05 with
     * amount 1.5 gives 0.125.
     */
    public double getValue() { return modifiers.values().stream().mapToDouble(m -> 1 + m.amount()).reduce(baseValue, (a, b) -> a * b); }
}
