/*
 * Precomputes points on a Bezier curve of any degree and answers y lookups from that table: the
 * constructor splits the interleaved x,y control points, scales each by its binomial coefficient,
 * and evaluates the Bernstein sum at evenly spaced parameters. sampleY then rounds its argument,
 * treated as the curve parameter, to the nearest stored sample.
 */
package com.telbenex.launcher.folder;

public class BezierCurve
{
    private float[] samples;

    public BezierCurve(float[] controlPoints, int sampleCount) {
        samples = new float[sampleCount * 2];
        buildSamples(controlPoints);
    }

    public float sampleY(float x) {
        // The argument indexes by parameter, not by searching x values: with 4 samples, 0.6 * 4 +
        // 0.5 = 2.9 gives index 2, the point at u = 0.5; out-of-range values clamp to the first or
        // last sample.
        int index = (int) (x * (samples.length / 2) + 0.5);
        if (index < 0) {
            index = 0;
        }
        else if (index >= (samples.length / 2)) {
            index = (samples.length / 2) - 1;
        }

        return samples[(index * 2) + 1];
    }

    private void buildSamples(float[] controlPoints) {
        final int n = controlPoints.length;
        if ((n % 2) != 0 || n < 2) {
            throw new IllegalArgumentException("error in BezierCurve::Init");
        }

        //split control points
        float[] xs = new float[n / 2];
        float[] ys = new float[n / 2];
        int index = 0;
        for (int i = 0; i < n; i = i+2) {
            xs[index] = controlPoints[i];
            ys[index] = controlPoints[i + 1];
            index++;
        }

        scaleByBinomial(xs, xs, xs.length);
        scaleByBinomial(ys, ys, ys.length);

        //add first point
        samples[0] = xs[0];
        samples[1] = ys[0];

        float[] coeffs = new float[n / 2];
        final int sampleLength = samples.length;
        float dNumSamplePoints = (float) sampleLength;

        for (int i = 2; i < sampleLength; i = i+2) {
            //u is parameter.
            float u = ((float) i / dNumSamplePoints);
            float a = u / (1 - u);

            // For m points coeffs[j] becomes (1 - u)^(m - 1 - j) * u^j, built by repeated
            // multiplication with u / (1 - u); with the binomial scaling this is the Bernstein
            // basis.
            coeffs[0] = (float) Math.pow(1.0f - u, n / 2  - 1.0f);
            for (int j = 1; j < (n / 2); j++) {
                coeffs[j] = coeffs[j - 1] * a;
            }

            samples[i] = dotProduct(xs, coeffs, coeffs.length);
            samples[i+1] = dotProduct(ys, coeffs, coeffs.length);
        }
    }

    public static void scaleByBinomial(float[] inPoints, float[] outPoints, int count) {
        outPoints[0] = inPoints[0];
        int a = 1;
        for (int i = 1; i < count; i++) {
            // Multiplying before dividing keeps the integer exact: for 3 points a runs 2, then 2 *
            // 1 / 2 = 1, giving weights 1, 2, 1.
            a = a * (count - i) / i;
            outPoints[i] = inPoints[i] * a;
        }
    }

    public static float dotProduct(float[] xs, float[] ys, int count) {
        float result = 0;
        for (int i = 0; i < count; i++) {
            result += (xs[i]*ys[i]);
        }
        return result;
    }

}
