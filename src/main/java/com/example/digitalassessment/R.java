package com.example.digitalassessment;

public final class R {
  private R() {}

  public static final class array {
    public static final int com_google_android_gms_fonts_certs = 0x7f030000;

    public static final int com_google_android_gms_fonts_certs_dev = 0x7f030001;

    public static final int com_google_android_gms_fonts_certs_prod = 0x7f030002;

    public static final int preloaded_fonts = 0x7f030003;

    private array() {}
  }

  public static final class color {
    public static final int black = 0x7f060021;

    public static final int mediatama_blue = 0x7f060205;

    public static final int mediatama_darkblue = 0x7f060206;

    public static final int purple_200 = 0x7f060244;

    public static final int purple_500 = 0x7f060245;

    public static final int purple_700 = 0x7f060246;

    public static final int red = 0x7f060248;

    public static final int teal_200 = 0x7f060255;

    public static final int teal_700 = 0x7f060256;

    public static final int white = 0x7f06025c;

    private color() {}
  }

  public static final class drawable {
    public static final int bt_rounded_blue_gradient = 0x7f080058;

    public static final int bt_rounded_white = 0x7f080059;

    public static final int cl_blue_gradient = 0x7f080062;

    public static final int competency = 0x7f080063;

    public static final int diagnostic = 0x7f080069;

    public static final int edit_text_bordered = 0x7f08006a;

    public static final int ic_launcher_background = 0x7f08006d;

    public static final int ic_launcher_foreground = 0x7f08006e;

    public static final int login = 0x7f080076;

    public static final int logo_mdt_01 = 0x7f080077;

    public static final int logo_mdt_02 = 0x7f080078;

    public static final int not_connected = 0x7f080096;

    public static final int numbering_01 = 0x7f0800a3;

    public static final int numbering_02 = 0x7f0800a4;

    public static final int numbering_03 = 0x7f0800a5;

    public static final int onboarding = 0x7f0800a6;

    private drawable() {}
  }

  public static final class font {
    public static final int poppins = 0x7f090000;

    public static final int poppins_bold = 0x7f090001;

    public static final int poppins_medium = 0x7f090002;

    private font() {}
  }

  public static final class id {
    public static final int btCobaLagi = 0x7f0a0058;

    public static final int btForgot = 0x7f0a0059;

    public static final int btGetStarted = 0x7f0a005a;

    public static final int btLogin = 0x7f0a005b;

    public static final int btRegister = 0x7f0a005c;

    public static final int btStarted = 0x7f0a005d;

    public static final int cbRemember = 0x7f0a0061;

    public static final int etPassword = 0x7f0a00aa;

    public static final int etUsername = 0x7f0a00ab;

    public static final int etlPassword = 0x7f0a00ac;

    public static final int etlUsername = 0x7f0a00ad;

    public static final int hlFragmentNumberingText = 0x7f0a00cc;

    public static final int hlMisc = 0x7f0a00cd;

    public static final int hlNavigation = 0x7f0a00ce;

    public static final int hlRegister = 0x7f0a00cf;

    public static final int imgLogo = 0x7f0a00d9;

    public static final int ivFragment = 0x7f0a00df;

    public static final int ivFragmentNumbering = 0x7f0a00e0;

    public static final int ivLogin = 0x7f0a00e1;

    public static final int ivNotConnected = 0x7f0a00e2;

    public static final int ivNumbering = 0x7f0a00e3;

    public static final int ivOnBoarding = 0x7f0a00e4;

    public static final int lbFailed = 0x7f0a00e9;

    public static final int lbFragmentMainText = 0x7f0a00ea;

    public static final int lbFragmentMainTitle = 0x7f0a00eb;

    public static final int lbFragmentNumbering = 0x7f0a00ec;

    public static final int lbFragmentSubtitle = 0x7f0a00ed;

    public static final int lbFragmentTitle = 0x7f0a00ee;

    public static final int lbMust = 0x7f0a00ef;

    public static final int lbName = 0x7f0a00f0;

    public static final int lbNotConnected = 0x7f0a00f1;

    public static final int lbNumbering = 0x7f0a00f2;

    public static final int lbOnBoardingDesc = 0x7f0a00f3;

    public static final int lbOnBoardingTitle = 0x7f0a00f4;

    public static final int lbVendor = 0x7f0a00f5;

    public static final int lbWhy = 0x7f0a00f6;

    public static final int linearLayout2 = 0x7f0a00fc;

    public static final int llDesc = 0x7f0a00ff;

    public static final int llDot = 0x7f0a0100;

    public static final int pbLoader = 0x7f0a0153;

    public static final int pbMain = 0x7f0a0154;

    public static final int pbTry = 0x7f0a0155;

    public static final int rlFragmentNumbering = 0x7f0a0165;

    public static final int rlOnBoarding = 0x7f0a0166;

    public static final int textView = 0x7f0a01b9;

    public static final int tvWelcome = 0x7f0a01d3;

    public static final int vlBoarding = 0x7f0a01e0;

    public static final int vlDesciption = 0x7f0a01e1;

    public static final int vlFragment = 0x7f0a01e2;

    public static final int vlFragmentText = 0x7f0a01e3;

    public static final int vlLoader = 0x7f0a01e4;

    public static final int vlLogin = 0x7f0a01e5;

    public static final int vlMain = 0x7f0a01e6;

    public static final int vlNotConnected = 0x7f0a01e7;

    public static final int vlPages = 0x7f0a01e8;

    public static final int vlTry = 0x7f0a01e9;

    public static final int vpBoarding = 0x7f0a01ea;

    public static final int vpOnBoarding = 0x7f0a01eb;

    public static final int wvMain = 0x7f0a01f0;

    private id() {}
  }

  public static final class layout {
    public static final int activity_boarding = 0x7f0d001c;

    public static final int activity_login = 0x7f0d001d;

    public static final int activity_main = 0x7f0d001e;

    public static final int activity_not_connected = 0x7f0d001f;

    public static final int activity_on_boarding = 0x7f0d0020;

    public static final int activity_splash = 0x7f0d0021;

    public static final int boarding_fragment = 0x7f0d0022;

    public static final int pages_layout = 0x7f0d0069;

    private layout() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 0x7f0e0000;

    public static final int ic_launcher_foreground = 0x7f0e0001;

    public static final int ic_launcher_round = 0x7f0e0002;

    private mipmap() {}
  }

  public static final class string {
    public static final int app_name = 0x7f11001c;

    private string() {}
  }

  public static final class style {
    public static final int Theme_DigitalAssessment = 0x7f120214;

    private style() {}
  }

  public static final class xml {
    public static final int backup_rules = 0x7f140000;

    public static final int data_extraction_rules = 0x7f140001;

    private xml() {}
  }
}
