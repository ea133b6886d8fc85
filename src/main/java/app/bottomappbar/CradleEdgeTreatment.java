/*
 * Draws a shape edge as a straight line broken by a cut around a circle of diameter fabDiameter,
 * or by a notch with two rounded toggle corners when cradleOffset is set. getEdgePath works left
 * to right: a line to the left wedge, a small corner arc, the cradle or notch, a mirrored corner
 * arc, then a line to length. The cut grows with interpolation, from a flat edge at 0 to the full
 * corner radius and offsets at 1. The public fields are read on every call, so changes show on the
 * next redraw.
 */
package app.bottomappbar;

import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.ShapePath;

public final class CradleEdgeTreatment extends EdgeTreatment implements Cloneable {
    public float horizontalOffset;
    public float roundedCornerRadius;
    public float fabDiameter;
    public float cradleVerticalOffset;
    public float fabCradleMargin;
    /**
     * -1 means no custom cutout and selects the circular cradle; any other value is half the
     * notch's toggle corner size before interpolation.
     */
    public float cradleOffset = -1;

    public CradleEdgeTreatment(float fabCradleMargin, float roundedCornerRadius, float cradleVerticalOffset) {
        this.fabCradleMargin = fabCradleMargin;
        this.roundedCornerRadius = roundedCornerRadius;
        // Only negative values are rejected; zero is accepted.
        if (cradleVerticalOffset < 0) {
            throw new IllegalArgumentException("cradleVerticalOffset must be positive.");
        }

        this.cradleVerticalOffset = cradleVerticalOffset;
        this.horizontalOffset = 0;
    }


    @Override
    public void getEdgePath(float length, float center, float interpolation, ShapePath shapePath) {
        // Not much we can do here if we don't have the fab's diameter.
        if (fabDiameter == 0) {
            shapePath.lineTo(length, 0);
            return;
        }

        // The cut radius covers the circle plus the margin on each side, e.g. margin 5 and
        // diameter 56 give (10 + 56) / 2 = 33.
        float cradleRadius = (fabCradleMargin * 2 + fabDiameter) / 2;

        float cornerRadius = interpolation * roundedCornerRadius;
        float centerPath = center + horizontalOffset;
        // Blends from cradleRadius at interpolation 0 to cradleVerticalOffset at 1; with radius 33
        // and offset 0, interpolation 0.5 gives 16.5.
        float verticalOffset = (1.0f - interpolation) * cradleRadius + cradleVerticalOffset * interpolation;
        // The cradle would not cut into the edge at all.
        if (verticalOffset / cradleRadius >= 1.0f) {
            // At interpolation 0 the ratio is exactly 1, so the edge stays flat; returning here
            // also keeps the square root below from going negative.
            shapePath.lineTo(length, 0);
            return;
        }

        float actualCradleOffset = cradleOffset * interpolation;
        // Circular when no custom offset is set, or when twice the offset is within 0.1 of the
        // diameter, e.g. offset 28 with diameter 56.
        boolean circularCradle =
                cradleOffset == -1 || Math.abs((cradleOffset * 2) - fabDiameter) < 0.1f;
        float rightWedgeModifier;
        if (circularCradle) {
            rightWedgeModifier = 0.0f;
        } else {
            // A custom cutout starts at the edge and widens the wedge sweep.
            rightWedgeModifier = 1.75f;
            // The notch starts flush with the edge, so the vertical offset is dropped before the
            // corner geometry below uses it.
            verticalOffset = 0;
        }

        float cradleRadiusAdjusted = cradleRadius + cornerRadius;
        float verticalAdjusted = verticalOffset + cornerRadius;
        // Half-width where the enlarged cradle circle meets the corner circles: with radius 33,
        // corner 4 and offset 0, sqrt(37² − 4²) ≈ 36.78.
        float dx =
                (float)
                        Math.sqrt(
                                (cradleRadiusAdjusted * cradleRadiusAdjusted)
                                        - (verticalAdjusted * verticalAdjusted));

        float leftWedgePivot = centerPath - dx;
        float rightWedgeStart = centerPath + dx;
        // In the same example atan(36.78 / 4) ≈ 83.8 degrees, so the left wedge sweep is about 90
        // − 83.8 = 6.2.
        float rightRotateDegrees = (float) Math.toDegrees(Math.atan(dx / verticalAdjusted));
        float leftWedgeSweep = 90 - rightRotateDegrees + rightWedgeModifier;
        float cornerSize = 2 * cornerRadius;

        shapePath.lineTo(leftWedgePivot, 0);
        shapePath.addArc(
                leftWedgePivot - cornerRadius, 0, leftWedgePivot + cornerRadius,
                cornerSize, 270, rightRotateDegrees
        );
        if (circularCradle) {
            // Circle of radius cradleRadius centred at (centerPath, -verticalOffset); in the
            // example the arc starts at 173.8 degrees and sweeps -167.6.
            shapePath.addArc(
                    centerPath - cradleRadius,
                    - cradleRadius - verticalOffset,
                    centerPath + cradleRadius,
                    cradleRadius - verticalOffset,
                    (180 - leftWedgeSweep),
                    leftWedgeSweep * 2 - 180);
        } else {
            // Toggle corners are sized from the interpolated offset, so they grow as interpolation
            // rises toward 1.
            float toggleCornerSize = actualCradleOffset * 2;
            float toggleCornerLeft = centerPath - cradleRadius;
            float toggleCornerPivotY = actualCradleOffset + fabCradleMargin;
            // Produce the first toggle corner
            shapePath.addArc(
                    toggleCornerLeft,
                    - toggleCornerPivotY,
                    toggleCornerLeft + (fabCradleMargin + toggleCornerSize),
                    toggleCornerPivotY,
                    (180 - leftWedgeSweep),
                    (leftWedgeSweep * 2 - 180) / 2);
            // Produce the cutout's bottom curve
            float cradleRight = centerPath + cradleRadius;
            shapePath.lineTo(
                    cradleRight - (fabCradleMargin / 2 + actualCradleOffset),
                    fabCradleMargin + actualCradleOffset);
            // Produce the second toggle corner
            float toggleCornerPivotY2 = actualCradleOffset + fabCradleMargin;
            shapePath.addArc(
                    cradleRight - (toggleCornerSize + fabCradleMargin),
                    - toggleCornerPivotY2,
                    cradleRight,
                    toggleCornerPivotY2,
                    90,
                    leftWedgeSweep - 90
            );
        }
        // Produce the full right corner & wedge.
        shapePath.addArc(
                rightWedgeStart - cornerRadius,
                0,
                rightWedgeStart + cornerRadius,
                cornerSize, 270 - rightRotateDegrees, rightRotateDegrees
        );
        // Every path, the early returns included, ends at (length, 0).
        shapePath.lineTo(length, 0);
    }
}
