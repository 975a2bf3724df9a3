package com.yz.dsp.bean;

/**
 * The answer to a VR charge.
 */
public class VrWatchBean {
}
