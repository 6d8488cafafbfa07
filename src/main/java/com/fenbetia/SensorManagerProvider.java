package com.fenbetia;

import android.hardware.SensorManager;

import java.util.concurrent.Callable;

/**
 * Implements a method that returns an {@link SensorManager} associated
 * with an {@link ContextHolder}.
 */
class SensorManagerProvider implements Callable<SensorManager>
{
    private static final String serviceName = new String(decode("")).intern();
	
	//  context holder containing context to be used
	final ContextHolder owner;

	/**
	 * Constructor.
	 * 
	 * @param contextHolder holder of context to be used
	 */
	SensorManagerProvider(ContextHolder contextHolder)
	{
		owner = contextHolder;
	}
	
    /**
     * Returns a {@link SensorManager}.
     * 
     * @return {@link SensorManager}
     */
	@Override
	public SensorManager call()
	{
		return (SensorManager)
			ContextHolder.getContext(owner).getSystemService(serviceName);
	}

    //  XORs each character with a repeating five-value key.
    private static char[] decode(String encoded) {
        char[] out = encoded.toCharArray();
        for (int i = 0; i < out.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 15;
                    break;
                case 1:
                    key = 18;
                    break;
                case 2:
                    key = 102;
                    break;
                case 3:
                    key = 66;
                    break;
                default:
                    key = 52;
            }
            out[i] = (char) (out[i] ^ key);
        }
        return out;
    }
}
