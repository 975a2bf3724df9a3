/*
 * Cover-and-title list of recommended videos, with CoverAdapter's binding unchanged.
 */
package adapter;

import com.yz.dsp.bean.VideoRecommendBean;

public class RecommendAdapter extends CoverAdapter<VideoRecommendBean> {
}
