package qin.widgets;

public final class R {
    private R() {}
    public static final class attr {
        public static int changing_axisX_selfOf = 2130968730;
        public static int changing_axisY_selfOf = 2130968731;
        public static int changing_priority = 2130968732;
        public static int changing_rotationX = 2130968733;
        public static int changing_rotationY = 2130968734;
        public static int edgeAlpha = 2130968947;
        public static int edgeOffset = 2130968948;
        public static int endColor = 2130968959;
        public static int fadeLength = 2130969001;
        public static int fadeMode = 2130969002;
        public static int image = 2130969091;
        public static int max = 2130969281;
        public static int maxTickHeight = 2130969290;
        public static int min = 2130969297;
        public static int number = 2130969349;
        public static int number_prefix = 2130969350;
        public static int playing = 2130969390;
        public static int reflect_alpha = 2130969419;
        public static int reflect_height = 2130969420;
        public static int reflect_space = 2130969421;
        public static int rulerColor = 2130969432;
        public static int rulerPadding = 2130969433;
        public static int speed = 2130969472;
        public static int startColor = 2130969485;
        public static int step = 2130969500;
        public static int tickTextColor = 2130969636;
        public static int tickTextSize = 2130969637;
        public static int tickText_marginTop = 2130969638;
        public static int tickText_space = 2130969639;
        public static int tickWidth = 2130969641;
        public static int track_On = 2130969679;
        public static int track = 2130969670;
        public static int umanoAnchorPoint = 2130969690;
        public static int umanoClipPanel = 2130969691;
        public static int umanoDragView = 2130969692;
        public static int umanoFadeColor = 2130969693;
        public static int umanoFlingVelocity = 2130969694;
        public static int umanoInitialState = 2130969695;
        public static int umanoOverlay = 2130969696;
        public static int umanoPanelHeight = 2130969697;
        public static int umanoParallaxOffset = 2130969698;
        public static int umanoScrollInterpolator = 2130969699;
        public static int umanoScrollableView = 2130969700;
        public static int umanoShadowHeight = 2130969701;
        public static int vernierColor = 2130969706;
        public static int vernierWidth = 2130969707;
        public static int waveColor = 2130969718;
        public static int waveCount = 2130969719;
        private attr() {}
    }
    public static final class drawable {
        public static int above_shadow = 2131230806;
        public static int below_shadow = 2131230814;
        private drawable() {}
    }
    public static final class id {
        public static int anchored = 2131361869;
        public static int axisX = 2131361888;
        public static int axisY = 2131361889;
        public static int bottom = 2131361896;
        public static int collapsed = 2131361949;
        public static int expanded = 2131362022;
        public static int hidden = 2131362060;
        public static int left = 2131362107;
        public static int right = 2131362228;
        public static int top = 2131362347;
        private id() {}
    }
    public static final class styleable {
        public static int[] ChangingLayout = { 2130968730 /*attr.changing_axisX_selfOf*/, 2130968731 /*attr.changing_axisY_selfOf*/, 2130968732 /*attr.changing_priority*/, 2130968733 /*attr.changing_rotationX*/, 2130968734 /*attr.changing_rotationY*/ };
        public static int ChangingLayout_changing_axisX_selfOf = 0;
        public static int ChangingLayout_changing_axisY_selfOf = 1;
        public static int ChangingLayout_changing_priority = 2;
        public static int ChangingLayout_changing_rotationX = 3;
        public static int ChangingLayout_changing_rotationY = 4;
        public static int[] FadeView = { 2130968959 /*attr.endColor*/, 2130969001 /*attr.fadeLength*/, 2130969002 /*attr.fadeMode*/, 2130969485 /*attr.startColor*/ };
        public static int FadeView_endColor = 0;
        public static int FadeView_fadeLength = 1;
        public static int FadeView_fadeMode = 2;
        public static int FadeView_startColor = 3;
        public static int[] JRecyclerView = { 2130968947 /*attr.edgeAlpha*/, 2130968948 /*attr.edgeOffset*/ };
        public static int JRecyclerView_edgeAlpha = 0;
        public static int JRecyclerView_edgeOffset = 1;
        public static int[] JSwitch = { 2130969670 /*attr.track*/, 2130969679 /*attr.track_On*/ };
        public static int JSwitch_track = 0;
        public static int JSwitch_track_On = 1;
        public static int[] NumberView = { 2130969349 /*attr.number*/, 2130969350 /*attr.number_prefix*/ };
        public static int NumberView_number = 0;
        public static int NumberView_number_prefix = 1;
        public static int[] SlidingUpPanelLayout = { 2130969690 /*attr.umanoAnchorPoint*/, 2130969691 /*attr.umanoClipPanel*/, 2130969692 /*attr.umanoDragView*/, 2130969693 /*attr.umanoFadeColor*/, 2130969694 /*attr.umanoFlingVelocity*/, 2130969695 /*attr.umanoInitialState*/, 2130969696 /*attr.umanoOverlay*/, 2130969697 /*attr.umanoPanelHeight*/, 2130969698 /*attr.umanoParallaxOffset*/, 2130969699 /*attr.umanoScrollInterpolator*/, 2130969700 /*attr.umanoScrollableView*/, 2130969701 /*attr.umanoShadowHeight*/ };
        public static int SlidingUpPanelLayout_umanoAnchorPoint = 0;
        public static int SlidingUpPanelLayout_umanoClipPanel = 1;
        public static int SlidingUpPanelLayout_umanoDragView = 2;
        public static int SlidingUpPanelLayout_umanoFadeColor = 3;
        public static int SlidingUpPanelLayout_umanoFlingVelocity = 4;
        public static int SlidingUpPanelLayout_umanoInitialState = 5;
        public static int SlidingUpPanelLayout_umanoOverlay = 6;
        public static int SlidingUpPanelLayout_umanoPanelHeight = 7;
        public static int SlidingUpPanelLayout_umanoParallaxOffset = 8;
        public static int SlidingUpPanelLayout_umanoScrollInterpolator = 9;
        public static int SlidingUpPanelLayout_umanoScrollableView = 10;
        public static int SlidingUpPanelLayout_umanoShadowHeight = 11;
        public static int[] SoundWaveView = { 2130969091 /*attr.image*/, 2130969390 /*attr.playing*/, 2130969472 /*attr.speed*/, 2130969718 /*attr.waveColor*/, 2130969719 /*attr.waveCount*/ };
        public static int SoundWaveView_image = 0;
        public static int SoundWaveView_playing = 1;
        public static int SoundWaveView_speed = 2;
        public static int SoundWaveView_waveColor = 3;
        public static int SoundWaveView_waveCount = 4;
        public static int[] VernierRulerView = { 2130969281 /*attr.max*/, 2130969290 /*attr.maxTickHeight*/, 2130969297 /*attr.min*/, 2130969432 /*attr.rulerColor*/, 2130969433 /*attr.rulerPadding*/, 2130969500 /*attr.step*/, 2130969636 /*attr.tickTextColor*/, 2130969637 /*attr.tickTextSize*/, 2130969638 /*attr.tickText_marginTop*/, 2130969639 /*attr.tickText_space*/, 2130969641 /*attr.tickWidth*/, 2130969706 /*attr.vernierColor*/, 2130969707 /*attr.vernierWidth*/ };
        public static int VernierRulerView_max = 0;
        public static int VernierRulerView_maxTickHeight = 1;
        public static int VernierRulerView_min = 2;
        public static int VernierRulerView_rulerColor = 3;
        public static int VernierRulerView_rulerPadding = 4;
        public static int VernierRulerView_step = 5;
        public static int VernierRulerView_tickTextColor = 6;
        public static int VernierRulerView_tickTextSize = 7;
        public static int VernierRulerView_tickText_marginTop = 8;
        public static int VernierRulerView_tickText_space = 9;
        public static int VernierRulerView_tickWidth = 10;
        public static int VernierRulerView_vernierColor = 11;
        public static int VernierRulerView_vernierWidth = 12;
        public static int[] reflectTextView = { 2130969419 /*attr.reflect_alpha*/, 2130969420 /*attr.reflect_height*/, 2130969421 /*attr.reflect_space*/ };
        public static int reflectTextView_reflect_alpha = 0;
        public static int reflectTextView_reflect_height = 1;
        public static int reflectTextView_reflect_space = 2;
        private styleable() {}
    }
}
