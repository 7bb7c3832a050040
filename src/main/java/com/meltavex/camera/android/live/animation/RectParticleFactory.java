/*
 * Builds a rows-by-columns grid of particles that covers a rectangle, with one translucent black
 * particle for each 50-pixel cell. generate stores a copy of the bounds before it fills the grid,
 * and createParticle reads that copy to size and place every particle, so generate must run first.
 * Each particle gets a random arc height, arc width, start point near the rectangle's centre,
 * timing fractions, length, type and triangle offsets.
 */
package com.meltavex.camera.android.live.animation;

import android.graphics.Color;
import android.graphics.Rect;

import com.meltavex.camera.android.utils.Methods;

import java.lang.reflect.Array;
import java.util.Random;

public class RectParticleFactory extends ParticleFactory {
    /**
     * Side of one grid cell in pixels; the bounds width and height are divided by it with integer
     * division.
     */
    private static int gridCellSize = 50;
    private static float scale = 1.4f;
    private static float minSize = Methods.densityToPx(10);
    private static float spreadRange = Methods.densityToPx(40);
    private static float smallGap = Methods.densityToPx(4);
    private static float tinyGap = Methods.densityToPx(2);
    private Rect bounds;

    private Particle createParticle(int color, Random random) {
        RecfParticle particle = new RecfParticle(color, 0, 0);
        particle.color = color;
        float topRange = 0.18f;
        float topBase = 0.2f;
        float half = 0.5f;
        // both branches only advance the random sequence
        if(random.nextFloat() < 0.2f) {
            random.nextFloat();
        }
        else {
            random.nextFloat();
        }

        float roll = random.nextFloat();
        float bottomScale = 1.8f;
        // Arc height runs from 0.2 to 0.38 of the bounds height. For rolls of 0.2 or more it grows
        // by up to a further 20 percent of itself.
        particle.top = bounds.height() * (topBase + topRange * random.nextFloat());
        if(roll >= 0.2f) {
            particle.top += particle.top * topBase * random.nextFloat();
        }

        // Arc width runs from -0.9 to 0.9 of the bounds height. It then shrinks to 60 percent for
        // rolls from 0.2 up to 0.8, and to 30 percent for rolls of 0.8 and up.
        particle.bottom = bounds.height() * (random.nextFloat() - half) * bottomScale;
        if(roll >= 0.2f) {
            if(roll < 0.8f) {
                particle.bottom *= 0.6f;
            }
            else {
                particle.bottom *= 0.3f;
            }
        }

        // These give y = quadCoef*x*x + linearCoef*x, which is zero at x = 0 and at x = bottom and
        // reaches top at bottom/2. With top 100 and bottom 200, linearCoef is 2 and quadCoef is
        // -0.01, so x = 100 gives 100.
        particle.linearCoef = (4 * particle.top) / particle.bottom;
        particle.quadCoef = -particle.linearCoef / particle.bottom;
        particle.posX = particle.originX = this.bounds.centerX() + RectParticleFactory.spreadRange * (random.nextFloat() - half);
        particle.posY = particle.originY = this.bounds.centerY() + RectParticleFactory.spreadRange * (random.nextFloat() - half);
        particle.startFraction = 0.14f * random.nextFloat();
        particle.endFraction = 0.4f * random.nextFloat();
        particle.alpha = 1f;
        particle.length = ((int)(random.nextFloat() * 40f));
        particle.type = random.nextInt(3);
        // Triangle corners draw from the particle's own random source, not the shared one, and lie
        // within plus or minus 2.5 times length.
        particle.triangleX1 = (particle.random.nextFloat() - half) * particle.length * 5f;
        particle.triangleY1 = (particle.random.nextFloat() - half) * particle.length * 5f;
        particle.triangleX2 = (particle.random.nextFloat() - half) * particle.length * 5f;
        particle.triangleY2 = (particle.random.nextFloat() - half) * particle.length * 5f;
        return particle;
    }

    @Override
    public final Particle[][] generate(Rect bounds) {
        this.bounds = new Rect(bounds);
        int width = bounds.width();
        int height = bounds.height();
        Random random = new Random();
        // A 120 by 260 rectangle gives 2 columns and 5 rows; a side under 50 pixels gives an empty
        // grid.
        int columns = width / RectParticleFactory.gridCellSize;
        int rows = height / RectParticleFactory.gridCellSize;
        int color = Color.argb(191, 0, 0, 0);
        Particle[][] particles = (Particle[][]) Array.newInstance(Particle.class, new int[]{rows, columns});
        int row;
        for(row = 0; row < rows; ++row) {
            int column;
            for(column = 0; column < columns; ++column) {
                int left = bounds.left;
                int top = bounds.top;
                Particle[] rowParticles = particles[row];
                rowParticles[column] = this.createParticle(color, random);
            }
        }

        return particles;
    }
}
