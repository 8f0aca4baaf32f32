/*
 * Pairs an Android ContentCaptureSession with the View it reports on; the holder itself only
 * stores these two references. Its nested classes are static forwarders to the session or to a
 * ViewStructure, with the session passed in explicitly. The forwarders add no logic of their own,
 * so nulls and failures behave exactly as in the platform call.
 */
package contentcapture;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;

import java.util.List;

public final class ContentCaptureHolder {

    /**
     * Both fields are final, set only by the constructor, and not checked for null.
     */
    public final ContentCaptureSession mContentCaptureSession;

    public final View mView;

    public static final class ContentCaptureApi {
        /**
         * Builds the id for the virtual child virtualId under the parent autofillId.
         */
        public static AutofillId newAutofillId(ContentCaptureSession contentCaptureSession, AutofillId autofillId, long virtualId) {
            return contentCaptureSession.newAutofillId(autofillId, virtualId);
        }

        public static ViewStructure newViewStructure(ContentCaptureSession contentCaptureSession, View view) {
            return contentCaptureSession.newViewStructure(view);
        }

        public static ViewStructure newVirtualViewStructure(ContentCaptureSession contentCaptureSession, AutofillId autofillId, long virtualId) {
            return contentCaptureSession.newVirtualViewStructure(autofillId, virtualId);
        }

        public static void notifyViewAppeared(ContentCaptureSession contentCaptureSession, ViewStructure viewStructure) {
            contentCaptureSession.notifyViewAppeared(viewStructure);
        }

        public static void notifyViewTextChanged(ContentCaptureSession contentCaptureSession, AutofillId autofillId, CharSequence charSequence) {
            contentCaptureSession.notifyViewTextChanged(autofillId, charSequence);
        }

        /**
         * virtualIds names the children of the given parent id, all reported gone in a single
         * call.
         */
        public static void notifyViewsDisappeared(ContentCaptureSession contentCaptureSession, AutofillId autofillId, long[] virtualIds) {
            contentCaptureSession.notifyViewsDisappeared(autofillId, virtualIds);
        }
    }

    /**
     * Reports a whole list of view structures through one session call instead of one call per
     * structure.
     */
    public static final class ContentCaptureBatchApi {
        public static void notifyViewsAppeared(ContentCaptureSession contentCaptureSession, List<ViewStructure> list) {
            contentCaptureSession.notifyViewsAppeared(list);
        }
    }

    public static final class ViewStructureApi {
        /**
         * Returns the extras Bundle of the structure, through which extra data for it can be read
         * or added.
         */
        public static Bundle getExtras(ViewStructure viewStructure) {
            return viewStructure.getExtras();
        }
    }

    public ContentCaptureHolder(ContentCaptureSession contentCaptureSession, View view) {
        this.mContentCaptureSession = contentCaptureSession;
        this.mView = view;
    }
}
