/*
 * Groups the packages on sale into three lists, vip, svip and vr, each returned exactly as
 * deserialized. A list is null when its key is absent from the answer.
 */
package com.yz.dsp.bean;

import java.util.List;

/**
 * The packages on sale, by product.
 */
public class VipConfigBean {

    private List<Package> vip;
    private List<Package> svip;
    private List<Package> vr;

    public List<Package> getVip() {
        return vip;
    }

    public List<Package> getSvip() {
        return svip;
    }

    public List<Package> getVr() {
        return vr;
    }

    public static class Package {

        private long id;
        private String name;
        /**
         * The price is kept as the String the server sends and is never parsed here.
         */
        private String price;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }
    }
}
