package com.yz.dsp.bean;

public class XsCatalogBean {
}
