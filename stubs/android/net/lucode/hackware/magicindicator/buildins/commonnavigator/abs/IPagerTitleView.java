package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** Replacement of MagicIndicator's IPagerTitleView: a title told when it is selected or not. */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
