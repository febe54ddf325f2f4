// Stand-in for Minecraft's server: a happy ghast and its rider, a tick an argument.
package net.minecraft.server;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.happyghast.HappyGhast;
import net.minecraft.world.level.Level;

public class Main {
    /**
     * Each argument is one tick of rider input, and only "sprint" sets sprinting; Minecraft's
     * server main reads command-line options instead.
     */
    public static void main(String[] args) {
        HappyGhast ghast = new HappyGhast(new EntityType<>(), new Level(false));
        LivingEntity rider = new LivingEntity(new EntityType<>(), ghast.level()) {};
        rider.startRiding(ghast);
        for (String arg : args) {
            rider.setSprinting(arg.equals("sprint") && ghast.canSprint());
            ghast.tick();
            System.out.println(arg + ": sprinting " + rider.isSprinting()
                    + ", flying speed " + ghast.getAttribute(Attributes.FLYING_SPEED).getValue());
        }
    }
}
