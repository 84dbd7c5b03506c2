// Stand-in for the image-editor SDK's service registry (not in the tree): registered service
// classes are created on first request, one instance each, with the controller as argument.
package com.adobe.creativesdk.aviary.internal.services;

import com.adobe.creativesdk.aviary.internal.AdobeImageEditorController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ServiceLoader<T extends BaseContextService> {
    private final AdobeImageEditorController mContext;
    private final Set<Class<? extends T>> mRegistered = new LinkedHashSet<>();
    private final Map<Class<? extends T>, T> mServices = new LinkedHashMap<>();

    public ServiceLoader(AdobeImageEditorController context) {
        mContext = context;
    }

    public synchronized void register(Class<? extends T> cls) {
        mRegistered.add(cls);
    }

    public synchronized T getService(Class<T> cls) throws IllegalAccessException {
        T service = mServices.get(cls);
        if (null == service) {
            if (!mRegistered.contains(cls)) {
                throw new IllegalAccessException("Service not registered: " + cls.getName());
            }
            try {
                service = cls.getConstructor(AdobeImageEditorController.class).newInstance(mContext);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + cls.getName(), e);
            }
            mServices.put(cls, service);
        }
        return service;
    }

    public synchronized Collection<T> getActiveServices() {
        return new ArrayList<>(mServices.values());
    }

    public synchronized void dispose() {
        for (T service : mServices.values()) {
            service.dispose();
        }
        mServices.clear();
    }
}
