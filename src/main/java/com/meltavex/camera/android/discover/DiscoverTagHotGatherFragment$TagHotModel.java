/*
 * One entry of the main list, used for every row kind. itemType selects which fields the adapter
 * reads: the tag fields for kind 1 and the topic fields for kind 3. The header kinds 0 and 2 carry
 * only itemType.
 */
package com.meltavex.camera.android.discover;

class DiscoverTagHotGatherFragment$TagHotModel {
        int itemType;

        // TAG
        int stampId;
        String name;
        String description;
        String subLabel;
        int photoCount;
        int stampType;

        String topicTitle;
        String topicSuffix;
        String coverUrl;
        String summary;

        String footerText;

        DiscoverTagHotGatherFragment$TagHotModel$TagImage[] images = new DiscoverTagHotGatherFragment$TagHotModel$TagImage[3];
        int extraCount;

        private DiscoverTagHotGatherFragment fragment;

        private DiscoverTagHotGatherFragment$TagHotModel(DiscoverTagHotGatherFragment fragment) {
            this.fragment = fragment;
        }

        DiscoverTagHotGatherFragment$TagHotModel(DiscoverTagHotGatherFragment fragment, byte b) {
            this(fragment);
        }
}
