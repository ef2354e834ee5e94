// Stand-in for MPAndroidChart 2.x Easing (MPAndroidChart 2.x is not served).
package com.github.mikephil.charting.animation;

/** Easing curves for chart animations: a phase in 0..1 in, an eased phase out. */
public class Easing {
    public enum EasingOption {
        Linear, EaseInQuad, EaseOutQuad, EaseInOutQuad
    }

    public static float ease(EasingOption option, float t) {
        if (option == null) {
            return t;
        }
        switch (option) {
            case EaseInQuad:
                return t * t;
            case EaseOutQuad:
                return -t * (t - 2f);
            case EaseInOutQuad:
                float d = t * 2f;
                if (d < 1f) {
                    return 0.5f * d * d;
                }
                d -= 1f;
                return -0.5f * (d * (d - 2f) - 1f);
            default:
                return t;
        }
    }
}
