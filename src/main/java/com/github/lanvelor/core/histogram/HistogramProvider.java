/*
 * Contract to build a histogram from Integer samples and fetch one.
 */
package com.github.lanvelor.core.histogram;

public interface HistogramProvider {
    HistogramStatus makeSampleHistogram(Integer[] input);
    HistogramStatus getHistogram();
}
