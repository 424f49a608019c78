// Stand-in for Minecraft's Zombie.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;

public class Zombie extends LivingEntity implements Enemy {
    public Zombie(Level level) { super(level, 0.6F, 1.95F, 20F); }
}
