package com.quarador.android.widget.iosdialog;

public final class R {
  public static final class anim {
    public static final int iossheet_in=0x7f010023;
    public static final int iossheet_out=0x7f010024;
  }
  public static final class color {
    public static final int ios_bg=0x7f0500c0;
    public static final int ios_blue=0x7f0500c1;
    public static final int ios_btn_normal=0x7f0500c2;
    public static final int ios_btn_press=0x7f0500c3;
    public static final int ios_grey=0x7f0500c4;
    public static final int ios_red=0x7f0500c5;
  }
  public static final class dimen {
    public static final int ios_dialog_radius=0x7f06009b;
    public static final int ios_sheet_dialog_radius=0x7f06009c;
  }
  public static final class drawable {
    public static final int iosdialog_bg=0x7f070087;
    public static final int iosdialog_left_btn_normal=0x7f070088;
    public static final int iosdialog_left_btn_press=0x7f070089;
    public static final int iosdialog_left_btn_selector=0x7f07008a;
    public static final int iosdialog_right_btn_normal=0x7f07008b;
    public static final int iosdialog_right_btn_press=0x7f07008c;
    public static final int iosdialog_right_btn_selector=0x7f07008d;
    public static final int iosdialog_sigle_btn_normal=0x7f07008e;
    public static final int iosdialog_sigle_btn_press=0x7f07008f;
    public static final int iosdialog_sigle_btn_selector=0x7f070090;
    public static final int iossheet_bottom_btn_normal=0x7f070091;
    public static final int iossheet_bottom_btn_press=0x7f070092;
    public static final int iossheet_bottom_btn_selector=0x7f070093;
    public static final int iossheet_middle_btn_normal=0x7f070094;
    public static final int iossheet_middle_btn_press=0x7f070095;
    public static final int iossheet_middle_btn_selector=0x7f070096;
    public static final int iossheet_sigle_btn_normal=0x7f070097;
    public static final int iossheet_sigle_btn_press=0x7f070098;
    public static final int iossheet_sigle_btn_selector=0x7f070099;
    public static final int iossheet_top_btn_normal=0x7f07009a;
    public static final int iossheet_top_btn_press=0x7f07009b;
    public static final int iossheet_top_btn_selector=0x7f07009c;
  }
  public static final class id {
    public static final int btn_cancel=0x7f090080;
    public static final int btn_item=0x7f090082;
    public static final int btns_panel=0x7f090084;
    public static final int cancel_btn=0x7f090087;
    public static final int confirm_btn=0x7f0900b1;
    public static final int horizontal_line=0x7f09011b;
    public static final int line=0x7f090175;
    public static final int message=0x7f0901b2;
    public static final int message_layout=0x7f0901b3;
    public static final int title=0x7f0902a9;
    public static final int vertical_line=0x7f09033d;
    public static final int dialog_layout=0x7f0900d1;
  }
  public static final class layout {
    public static final int ios_dialog=0x7f0c005c;
    public static final int ios_sheet_dialog=0x7f0c005d;
    public static final int ios_sheet_item=0x7f0c005e;
  }
  public static final class string {
    public static final int ios_dialog_default_ok=0x7f100046;
    public static final int iossheet_cancel=0x7f100047;
  }
  public static final class style {
    public static final int ios_dialog_style=0x7f1102ea;
    public static final int ios_sheet_anim=0x7f1102eb;
    public static final int ios_sheet_style=0x7f1102ec;
  }
}
