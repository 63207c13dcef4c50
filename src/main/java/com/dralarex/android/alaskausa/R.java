package com.dralarex.android.alaskausa;

public final class R {
    public static final class array {
        public static final int cardServicesHTML=0x7f040006;
        public static final int cardServicesHeaders=0x7f040005;
        public static final int loansByPhoneHTML=0x7f040002;
        public static final int loansByPhoneHeaders=0x7f040001;
        public static final int locationsMenu=0x7f040000;
        public static final int lostOrStolenHeaders=0x7f040003;
        public static final int lostOrStolenTML=0x7f040004;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int background=0x7f050000;
        public static final int bannerBG=0x7f050001;
        public static final int borderColor=0x7f05000c;
        public static final int btnBG=0x7f050005;
        public static final int btnBG_Gradient=0x7f050007;
        public static final int btnBorder=0x7f050006;
        public static final int btnPressedEnd=0x7f050009;
        public static final int btnPressedStart=0x7f050008;
        public static final int btnTextColor=0x7f050004;
        public static final int defaultTextColor=0x7f050010;
        public static final int headerBG=0x7f050002;
        public static final int menuAltBG=0x7f05000f;
        public static final int menuBG=0x7f05000e;
        public static final int menuTextColor=0x7f05000d;
        public static final int subHeaderBG=0x7f05000a;
        public static final int subHeaderTextColor=0x7f05000b;
        public static final int textColor=0x7f050011;
        public static final int titleTextColor=0x7f050003;
    }
    public static final class dimen {
        public static final int buttonTextSize=0x7f070006;
        public static final int editTextPadding=0x7f070003;
        public static final int headerHeight=0x7f070001;
        public static final int headerTextSize=0x7f070005;
        public static final int listPadding=0x7f070002;
        public static final int listResultSize=0x7f070009;
        public static final int listTextSize=0x7f070008;
        public static final int padding=0x7f070000;
        public static final int subHeaderTextSize=0x7f070007;
        public static final int textSize=0x7f070004;
        public static final int webViewTextSize=0x7f07000a;
    }
    public static final class drawable {
        public static final int banner=0x7f020000;
        public static final int border_bg=0x7f020001;
        public static final int custom_button=0x7f020002;
        public static final int discloserindicator_image=0x7f020003;
        public static final int fi_banner=0x7f020004;
        public static final int header_bg=0x7f020005;
        public static final int icon=0x7f020006;
        public static final int line=0x7f020007;
        public static final int list_alternate_background=0x7f020008;
        public static final int list_background=0x7f020009;
        public static final int logo_ehl=0x7f02000a;
        public static final int marker_icon=0x7f02000b;
        public static final int menu_contact_image=0x7f02000c;
        public static final int menu_exit_image=0x7f02000d;
        public static final int menu_home_image=0x7f02000e;
        public static final int menu_locations_image=0x7f02000f;
        public static final int menu_rates_image=0x7f020010;
        public static final int outline=0x7f020011;
        public static final int outline_on_press=0x7f020012;
        public static final int splash=0x7f020013;
    }
    public static final class id {
        public static final int adImage=0x7f0a0007;
        public static final int addressView=0x7f0a000b;
        public static final int cityText=0x7f0a000f;
        public static final int contactDetail=0x7f0a0001;
        public static final int contactHeader=0x7f0a0000;
        public static final int contactInfo=0x7f0a0004;
        public static final int contactus=0x7f0a001b;
        public static final int container=0x7f0a0003;
        public static final int detailsContainer=0x7f0a000c;
        public static final int detailsView=0x7f0a000d;
        public static final int effectiveDate=0x7f0a0013;
        public static final int expandableListView1=0x7f0a0005;
        public static final int findus=0x7f0a0019;
        public static final int frameLayout1=0x7f0a0006;
        public static final int header=0x7f0a0002;
        public static final int home=0x7f0a0018;
        public static final int linearLayout1=0x7f0a0012;
        public static final int listView1=0x7f0a0009;
        public static final int mapView=0x7f0a0011;
        public static final int progressBar1=0x7f0a0017;
        public static final int rates=0x7f0a001a;
        public static final int sectionHeader=0x7f0a0014;
        public static final int stateText=0x7f0a0010;
        public static final int subheader=0x7f0a000a;
        public static final int textView1=0x7f0a0008;
        public static final int webview=0x7f0a0016;
        public static final int wvTable=0x7f0a0015;
        public static final int zipText=0x7f0a000e;
    }
    public static final class layout {
        public static final int contact_detail_item=0x7f030000;
        public static final int contact_details=0x7f030001;
        public static final int contacts_home=0x7f030002;
        public static final int expandablelistview=0x7f030003;
        public static final int header=0x7f030004;
        public static final int homescreen=0x7f030005;
        public static final int list_item=0x7f030006;
        public static final int list_item2=0x7f030007;
        public static final int listview=0x7f030008;
        public static final int location_details=0x7f030009;
        public static final int location_search=0x7f03000a;
        public static final int mapview=0x7f03000b;
        public static final int rate_group=0x7f03000c;
        public static final int rate_item=0x7f03000d;
        public static final int splashpage=0x7f03000e;
        public static final int subheader=0x7f03000f;
        public static final int textview=0x7f030010;
        public static final int webview=0x7f030011;
    }
    public static final class menu {
        public static final int menuitems=0x7f090000;
    }
    public static final class string {
        public static final int aboutUs=0x7f060005;
        public static final int adURL=0x7f060036;
        public static final int app_name=0x7f060000;
        public static final int atmsURL=0x7f060038;
        public static final int branchesURL=0x7f060039;
        public static final int cityHint=0x7f060017;
        public static final int cityState=0x7f060016;
        public static final int connectionError=0x7f060027;
        public static final int contact=0x7f060007;
        public static final int contactBtn=0x7f06000c;
        public static final int contactInfoHTML=0x7f06002d;
        public static final int contactMenu1=0x7f060022;
        public static final int contactMenu2=0x7f060023;
        public static final int contactMenu3=0x7f060024;
        public static final int contactSubHeader1=0x7f060019;
        public static final int contactSubHeader2=0x7f06001a;
        public static final int contactSubHeader3=0x7f06001b;
        public static final int contactSubHeader4=0x7f06001c;
        public static final int contactSubHeader5=0x7f06001d;
        public static final int contactSubHeader6=0x7f06001e;
        public static final int contactSubHeader7=0x7f06001f;
        public static final int contactSubHeader8=0x7f060020;
        public static final int contactSubHeader9=0x7f060021;
        public static final int credential=0x7f060001;
        public static final int credentialFormat=0x7f06002e;
        public static final int currentLocation=0x7f060013;
        public static final int effectiveDate=0x7f060025;
        public static final int findUs=0x7f060008;
        public static final int fullWebSiteLink=0x7f06000d;
        public static final int host=0x7f060031;
        public static final int locationError=0x7f060028;
        public static final int locationFind=0x7f060033;
        public static final int locationInit=0x7f060032;
        public static final int locationQueryFormat=0x7f06002f;
        public static final int locations=0x7f060003;
        public static final int locationsBtn=0x7f06000a;
        public static final int loginBtn=0x7f060009;
        public static final int loginURL=0x7f060034;
        public static final int mainmenu=0x7f060002;
        public static final int missingCityState=0x7f06002c;
        public static final int missingZip=0x7f06002b;
        public static final int noResults=0x7f060029;
        public static final int parseError=0x7f060026;
        public static final int rates=0x7f060006;
        public static final int ratesBtn=0x7f06000b;
        public static final int ratesURL=0x7f060037;
        public static final int search=0x7f060012;
        public static final int searchNearMe=0x7f060011;
        public static final int searchResults=0x7f060010;
        public static final int secureHomeURL=0x7f060035;
        public static final int sharedBranches=0x7f060004;
        public static final int showDirections=0x7f06000f;
        public static final int showOnMap=0x7f06000e;
        public static final int stateHint=0x7f060018;
        public static final int timeOut=0x7f06002a;
        public static final int viewFullWebsite=0x7f060030;
        public static final int zipCode=0x7f060014;
        public static final int zipHint=0x7f060015;
    }
    public static final class style {
        public static final int CustomDialog=0x7f080007;
        public static final int banner_style=0x7f080000;
        public static final int button_standard_style=0x7f080002;
        public static final int edit_text_style=0x7f080003;
        public static final int header_style=0x7f080001;
        public static final int list_item=0x7f080005;
        public static final int sub_header=0x7f080004;
        public static final int webview=0x7f080006;
    }
}
