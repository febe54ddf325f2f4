// Stand-in for Minecraft's LivingEntity and its AttributeMap.
package net.minecraft.world.entity;

import java.util.HashMap;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class LivingEntity {
    private final Level level;
    private final AttributeMap attributes = new AttributeMap();
    private LivingEntity passenger;
    private boolean sprinting;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) { this.level = level; }

    public Level level() { return level; }
    public AttributeMap getAttributes() { return attributes; }
    public AttributeInstance getAttribute(Attributes attribute) { return attributes.get(attribute); }
    /**
     * Only records this entity on the vehicle, with no checks and no return value; Minecraft's
     * startRiding reports whether riding began.
     */
    public void startRiding(LivingEntity vehicle) { vehicle.passenger = this; }
    public boolean hasControllingPassenger() { return passenger != null; }
    public LivingEntity getControllingPassenger() { return passenger; }
    public boolean isSprinting() { return sprinting; }
    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }
    public boolean canSprint() { return false; }

    public static class AttributeMap extends HashMap<Attributes, AttributeInstance> {
        /**
         * An attribute the entity lacks throws NullPointerException here; Minecraft's version
         * returns false.
         */
        public boolean hasModifier(Attributes attribute, Identifier id) { return get(attribute).modifiers().containsKey(id); }
    }
}
