/*
 * Cover-and-title list of watched video records, bound as CoverAdapter does.
 */
package adapter;

import com.yz.dsp.bean.WatchRecordImgVideoBean;

public class WatchRecordVideoAdapter extends CoverAdapter<WatchRecordImgVideoBean> {
}
