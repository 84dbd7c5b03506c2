package cn.zenvavan.pos.sdk.impl;

import cn.zenvavan.pos.sdk.Photograph;
import cn.zenvavan.pos.sdk.Printer;
import cn.zenvavan.pos.sdk.Scanner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the POS device SDK's ServiceLoader: creates the manager Imps that WeiposImpl's open*
 * methods hand out, one per type, and keeps them until clear(). Only the Imps that exist here
 * (scanner, thermal printer, camera) are made; any other type gives null.
 */
final class ServiceLoader {
	private static ServiceLoader instance;
	private final Map<Class<?>, Object> services = new LinkedHashMap<Class<?>, Object>();

	static synchronized ServiceLoader as() {
		if (instance == null) {
			instance = new ServiceLoader();
		}
		return instance;
	}

	synchronized Object getService(Class<?> clazz) {
		Object service = services.get(clazz);
		if (service == null) {
			service = create(clazz);
			if (service != null) {
				services.put(clazz, service);
			}
		}
		return service;
	}

	private Object create(Class<?> clazz) {
		if (clazz == Scanner.class) {
			return new ScannerImp();
		} else if (clazz == Printer.class) {
			return new PrinterImp();
		} else if (clazz == Photograph.class) {
			return new PhotographImp();
		}
		return null;
	}

	/** A copy, so that destroying the managers while iterating does not disturb the cache. */
	synchronized Iterator<Object> getServices() {
		return new ArrayList<Object>(services.values()).iterator();
	}

	synchronized void clear() {
		services.clear();
	}
}
