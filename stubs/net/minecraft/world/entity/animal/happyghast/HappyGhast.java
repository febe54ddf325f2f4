// Stand-in for Minecraft's HappyGhast.
package net.minecraft.world.entity.animal.happyghast;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class HappyGhast extends LivingEntity {
    public HappyGhast(EntityType<? extends HappyGhast> type, Level level) {
        super(type, level);
        getAttributes().put(Attributes.FLYING_SPEED, new AttributeInstance(0.05));
    }

    /**
     * Empty here; Minecraft's tick runs the ghast's movement and game logic.
     */
    public void tick() {}
}
