package com.cat.corelink.model.cat2;
