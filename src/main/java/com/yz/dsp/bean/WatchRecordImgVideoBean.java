/*
 * An item in the watch record: CoverBean's id, title and cover, nothing more.
 */
package com.yz.dsp.bean;

public class WatchRecordImgVideoBean extends CoverBean {
}
