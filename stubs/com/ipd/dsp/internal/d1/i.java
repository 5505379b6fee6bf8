// Stand-in for the IPD DSP SDK item record, an ad record of its own kind.
package com.ipd.dsp.internal.d1;

public class i extends d {
}
