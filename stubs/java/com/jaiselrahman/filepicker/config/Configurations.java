// Stand-in for the FilePicker library (com.jaiselrahman.filepicker), not the library itself: only
// what this app calls, written from its callers.
package com.jaiselrahman.filepicker.config;

import java.io.Serializable;

/** What {@link com.jaiselrahman.filepicker.activity.FilePickerActivity} offers to pick. */
public class Configurations implements Serializable {

    private boolean showImages;
    private boolean showVideos;
    private boolean showAudios;
    private boolean showFiles;
    private String[] suffixes = new String[0];
    private boolean singleChoiceMode;
    private boolean skipZeroSizeFiles;

    public boolean isShowImages() {
        return showImages;
    }

    public boolean isShowVideos() {
        return showVideos;
    }

    public boolean isShowAudios() {
        return showAudios;
    }

    public boolean isShowFiles() {
        return showFiles;
    }

    public String[] getSuffixes() {
        return suffixes;
    }

    public boolean isSingleChoiceMode() {
        return singleChoiceMode;
    }

    public boolean isSkipZeroSizeFiles() {
        return skipZeroSizeFiles;
    }

    public static class Builder {

        private final Configurations configurations = new Configurations();

        public Builder setShowImages(boolean showImages) {
            configurations.showImages = showImages;
            return this;
        }

        public Builder setShowVideos(boolean showVideos) {
            configurations.showVideos = showVideos;
            return this;
        }

        public Builder setShowAudios(boolean showAudios) {
            configurations.showAudios = showAudios;
            return this;
        }

        /** Offers documents; with suffixes, only those of the suffixes' types. */
        public Builder setShowFiles(boolean showFiles) {
            configurations.showFiles = showFiles;
            return this;
        }

        /** File name extensions of the documents offered, e.g. "pdf". */
        public Builder setSuffixes(String... suffixes) {
            configurations.suffixes = suffixes;
            return this;
        }

        public Builder setSingleChoiceMode(boolean singleChoiceMode) {
            configurations.singleChoiceMode = singleChoiceMode;
            return this;
        }

        /** Leaves out picked files whose size is known to be zero. */
        public Builder setSkipZeroSizeFiles(boolean skipZeroSizeFiles) {
            configurations.skipZeroSizeFiles = skipZeroSizeFiles;
            return this;
        }

        /**
         * Has no effect here: the system picker hides no folders by .nomedia files.
         */
        public Builder setIgnoreNoMedia(boolean ignoreNoMedia) {
            return this;
        }

        /**
         * Has no effect here: the system picker grants access to what is picked, so no storage
         * permission is asked for.
         */
        public Builder setCheckPermission(boolean checkPermission) {
            return this;
        }

        public Configurations build() {
            return configurations;
        }
    }
}
