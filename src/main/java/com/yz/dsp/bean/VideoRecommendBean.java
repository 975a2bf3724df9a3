/*
 * An item among a video's recommendations: CoverBean's id, title and cover only.
 */
package com.yz.dsp.bean;

public class VideoRecommendBean extends CoverBean {
}
