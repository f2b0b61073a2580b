// Stand-in for EasingInterpolator's Ease: the curves the served ShineButton 1.0.0 uses (only QUART_OUT).
package com.daasuu.ei;

public enum Ease {
    /** Quartic ease-out: 1 - (1 - t)^4, fast start, slow finish. */
    QUART_OUT
}
