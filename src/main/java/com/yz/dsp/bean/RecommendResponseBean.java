/*
 * A recommended item: CoverBean's id, title and cover, with nothing added.
 */
package com.yz.dsp.bean;

public class RecommendResponseBean extends CoverBean {
}
