package app.bottomappbar

import android.app.Application
import com.google.android.material.shape.ShapePath
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlin.math.cos
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CradleEdgeTreatmentTest {
    /** Each segment added to the path as (start, middle, end) points; an arc's come from its oval and angles. */
    private class RecordingPath : ShapePath(0f, 0f) {
        val segments = mutableListOf<List<Pair<Float, Float>>>()

        override fun lineTo(x: Float, y: Float) {
            val start = endX to endY
            super.lineTo(x, y)
            segments += listOf(start, (start.first + x) / 2 to (start.second + y) / 2, x to y)
        }

        override fun addArc(left: Float, top: Float, right: Float, bottom: Float, startAngle: Float, sweepAngle: Float) {
            super.addArc(left, top, right, bottom, startAngle, sweepAngle)
            fun at(degrees: Float): Pair<Float, Float> {
                val radians = Math.toRadians(degrees.toDouble())
                return ((left + right) / 2 + (right - left) / 2 * cos(radians).toFloat()) to
                    ((top + bottom) / 2 + (bottom - top) / 2 * sin(radians).toFloat())
            }
            segments += listOf(at(startAngle), at(startAngle + sweepAngle / 2), at(startAngle + sweepAngle))
        }
    }

    private fun edge(fabDiameter: Float, interpolation: Float): RecordingPath {
        val treatment = CradleEdgeTreatment(5f, 4f, 8f)
        treatment.fabDiameter = fabDiameter
        return RecordingPath().also { treatment.getEdgePath(200f, 100f, interpolation, it) }
    }

    @Test
    fun theCradleCutsAroundTheButtonAndTheEdgeEndsAtItsLength() {
        val cradle = edge(56f, 1f).segments
        // Each segment starts where the one before it ends, and the last ends at the edge's length.
        cradle.zipWithNext().forEach { (before, after) ->
            assertEquals(before[2].first, after[0].first, 0.05f)
            assertEquals(before[2].second, after[0].second, 0.05f)
        }
        assertEquals(200f to 0f, cradle.last()[2])
        // The cradle's arc dips to its radius (5 + 56 / 2 = 33) less the offset of 8 below the edge, at the centre.
        val deepest = cradle.map { it[1] }.maxBy { it.second }
        assertEquals(100f, deepest.first, 0.01f)
        assertEquals(25f, deepest.second, 0.01f)

        // Without a button, or fully flattened (interpolation 0), the edge stays a straight line.
        assertEquals(listOf(listOf(0f to 0f, 100f to 0f, 200f to 0f)), edge(0f, 1f).segments)
        assertEquals(listOf(listOf(0f to 0f, 100f to 0f, 200f to 0f)), edge(56f, 0f).segments)
    }
}
