package com.lanrevan.sdk.pay;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Accepts the cpuN folders under /sys/devices/system/cpu/.
 */
class CpuDirFilter implements FileFilter {
	@Override
	public boolean accept(File pathname) {
		return Pattern.matches("cpu[0-9]+", pathname.getName());
	}
}
