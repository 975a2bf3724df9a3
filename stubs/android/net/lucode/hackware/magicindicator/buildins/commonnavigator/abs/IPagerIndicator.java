package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** Replacement of MagicIndicator's IPagerIndicator: a mark under the selected title. */
public interface IPagerIndicator {
}
