/*
 * Groups fixed int tables as public static constants in a nested Styleables class, one array per
 * widget family such as badges, banners, tabs and toolbars. All fourteen arrays are assigned
 * exactly once in a single static initializer, as their final modifier requires, and they are
 * built when Styleables is first used. Within each array the values are listed in ascending order,
 * and some values occur in more than one array.
 */
package com.melrolix.hndjpt;

/**
 * Outer holder with no members of its own apart from Styleables.
 */
public final class ResourceIds {

    public static final class Styleables {
        /**
         * final fixes only each array reference; the elements stay writable, and every reader
         * shares the same array instance.
         */
        public static final int[] BadgeIds;
        public static final int[] BannerIds;
        public static final int[] BorderIds;
        public static final int[] CarouselIds;
        public static final int[] ChipIds;
        public static final int[] IconIds;
        public static final int[] ProgressIds;
        public static final int[] RatingIds;
        public static final int[] ShadowIds;
        public static final int[] StripIds;
        public static final int[] SwipeIds;
        public static final int[] TabLayoutIds;
        public static final int[] TitleIds;
        public static final int[] ToolbarIds;

        /**
         * Public no-argument constructor; every member is static, so an instance carries no state.
         */
        public Styleables() {
        }

        static {

            // Nine entries: two lower values, then values from 2130771974 upward. 16842964 also
            // appears in CarouselIds, BannerIds and RatingIds.
            IconIds = new int[] { 16842948
                    , 16842964
                    , 2130771974
                    , 2130771976
                    , 2130771978
                    , 2130771979
                    , 2130771980
                    , 2130771981
                    , 2130771982 };

            // Seven consecutive values, ending at 2130772055.
            ProgressIds = new int[]{ 2130772049
                    , 2130772050
                    , 2130772051
                    , 2130772052
                    , 2130772053
                    , 2130772054
                    , 2130772055 };

            BorderIds = new int[] { 16842976
                    , 16843049
                    , 16843685
                    , 2130772038 };

            // Single-entry table.
            ShadowIds = new int[] { 2130772056 };

            CarouselIds = new int[] { 16842964
                    , 2130771974
                    , 2130771975
                    , 2130771976
                    , 2130771977
                    , 2130771983
                    , 2130771984 };

            // Nineteen consecutive values, 2130772011 through 2130772029.
            TabLayoutIds = new int[] { 2130772011
                    , 2130772012
                    , 2130772013
                    , 2130772014
                    , 2130772015
                    , 2130772016
                    , 2130772017
                    , 2130772018
                    , 2130772019
                    , 2130772020
                    , 2130772021
                    , 2130772022
                    , 2130772023
                    , 2130772024
                    , 2130772025
                    , 2130772026
                    , 2130772027
                    , 2130772028
                    , 2130772029 };

            // One low value followed by eight consecutive values, 2130772030 through 2130772037.
            SwipeIds = new int[] { 16843037
                    , 2130772030
                    , 2130772031
                    , 2130772032
                    , 2130772033
                    , 2130772034
                    , 2130772035
                    , 2130772036
                    , 2130772037 };

            // Ten consecutive values, 2130772039 through 2130772048.
            ChipIds = new int[] { 2130772039
                    , 2130772040
                    , 2130772041
                    , 2130772042
                    , 2130772043
                    , 2130772044
                    , 2130772045
                    , 2130772046
                    , 2130772047
                    , 2130772048 };

            // Fifteen entries: three lower values, then 2130771975, then the run 2130771985
            // through 2130771995.
            BannerIds = new int[] { 16842901
                    , 16842904
                    , 16842964
                    , 2130771975
                    , 2130771985
                    , 2130771986
                    , 2130771987
                    , 2130771988
                    , 2130771989
                    , 2130771990
                    , 2130771991
                    , 2130771992
                    , 2130771993
                    , 2130771994
                    , 2130771995 };

            RatingIds = new int[] { 16842964
                    , 2130771975
                    , 2130771996
                    , 2130771997
                    , 2130771998 };

            BadgeIds = new int[] { 2130771968
                    , 2130771969
                    , 2130771970
                    , 2130771971
                    , 2130771972
                    , 2130771973 };

            ToolbarIds = new int[] { 2130772005
                    , 2130772006
                    , 2130772007
                    , 2130772008
                    , 2130772009
                    , 2130772010 };

            TitleIds = new int[] { 2130771999
                    , 2130772000
                    , 2130772001
                    , 2130772002 };

            // Two entries, 2130772003 and 2130772004.
            StripIds = new int[] { 2130772003
                    , 2130772004 };
        }
    }
}
