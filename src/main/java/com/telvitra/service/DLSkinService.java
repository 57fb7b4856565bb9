package com.telvitra.service;

import com.dalrivo.service.ADLSkinService;

/**
 * update skin service
 */
public class DLSkinService extends ADLSkinService {

}
