/*
 * Cover-and-title list of watched image records, bound as CoverAdapter does.
 */
package adapter;

import com.yz.dsp.bean.WatchRecordImgVideoBean;

public class WatchRecordImageAdapter extends CoverAdapter<WatchRecordImgVideoBean> {
}
