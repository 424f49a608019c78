// Stand-in for Minecraft's ClientLevel.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.*;
import net.minecraft.world.level.*;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true);
    }

    public void setTimeAndWeather(long gameTime, boolean raining) {
        this.gameTime = gameTime;
        this.raining = raining;
    }
}
