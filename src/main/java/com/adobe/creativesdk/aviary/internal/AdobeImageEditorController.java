package com.adobe.creativesdk.aviary.internal;

import com.adobe.creativesdk.aviary.AdobeImageEditorActivityAbstract;
import com.adobe.creativesdk.aviary.internal.services.BaseContextService;
import com.adobe.creativesdk.aviary.internal.services.ServiceLoader;

/**
 * Editor controller that supplies the default {@link BaseContextService} loader.
 */

public final class AdobeImageEditorController extends AdobeImageEditorControllerAbstract {

    /**
     * Instantiates a new editor controller.
     *
     * @param context the editor activity
     */
    public AdobeImageEditorController( AdobeImageEditorActivityAbstract context ) {
        super( context );
    }

	@Override
	protected ServiceLoader<BaseContextService> createServiceLoader() {
		// Each call builds a new loader bound to this controller, not to the activity passed to
		// the constructor.
		return new ServiceLoader<BaseContextService>(this);
	}
}
