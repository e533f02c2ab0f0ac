/*
 * Each public static method forwards one Activity event by name to a singleton obtained through
 * reflection. It catches and prints any exception, so callers never see one. The class and the
 * singleton are looked up lazily and cached in static fields, while invokeMethod looks up the
 * named method again on every call.
 */
package com.galrodex.thirdPlatform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A reflective bridge to com.galrodex.ad.DodADHelper, so this compiles without it. Every call is a
 * no-op when that class is absent.
 */
public class ThirdPlatformAd 
{
	/**
	 * Set after the first getInstance call that does not throw; if invoke throws, it stays null
	 * and is tried again next time.
	 */
	private static Object mPlatformSingleton;
	/**
	 * Stays null while the class cannot be loaded, so Class.forName is tried again on every call
	 * until it succeeds.
	 */
	private static Class<?>  mPlatformClass;
	
	private static Class<?> GetPlatformClass()
	{
		if(mPlatformClass == null)
		{
			try
			{
				mPlatformClass = Class.forName("com.galrodex.ad.DodADHelper");
			}
			catch(ClassNotFoundException e)
			{
			}
		}
		return mPlatformClass;
	}
	private static Object GetPlatformSingleton()
	{
		if(mPlatformSingleton == null)
		{
			Class<?> cls = GetPlatformClass();
			try
			{
				// Reached only through invokeMethod once the class has been found, so cls is
				// non-null here; getInstance is static, which is why invoke gets a null receiver.
				Method method = cls.getDeclaredMethod("getInstance");
				try
				{
					mPlatformSingleton = method.invoke(null);
				}
				catch(IllegalAccessException e)
				{
					e.printStackTrace();
				}
				catch(InvocationTargetException e)
				{
					e.printStackTrace();
				}
			}
			catch(NoSuchMethodException e)
			{
				e.printStackTrace();
			}
		}
		return mPlatformSingleton;
	}
    
    private static void invokeMethod(String name, Object[] methodArgs, Class[] paramTypes) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException
    {
    	Class<?> cls = GetPlatformClass();
		if(cls != null)
		{
			// getDeclaredMethod finds only methods declared on that class itself with exactly
			// these parameter types, and a null paramTypes matches a no-argument method, as the
			// lifecycle calls use. A missing method throws NoSuchMethodException, which each
			// caller catches and prints.
			Method method = cls.getDeclaredMethod(name, paramTypes);
			method.invoke(GetPlatformSingleton(), methodArgs);
		}
    }

	public static void init(Activity activity, String appId, Bundle savedInstanceState)
	{
		try
		{
			invokeMethod("init", new Object[]{activity, appId, savedInstanceState}, new Class[]{Activity.class, String.class, Bundle.class});
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void onStart()
	{
		try
		{
			invokeMethod("onStart", null, null);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static void onRestart()
	{
		try
		{
			invokeMethod("onRestart", null, null);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static void onResume()
	{
		try
		{
			invokeMethod("onResume", null, null);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void onPause()
	{
		try
		{
			invokeMethod("onPause", null, null);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void onStop()
	{
		try
		{
			invokeMethod("onStop", null, null);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void onBackPressed()
	{
		try
		{
			invokeMethod("onBackPressed", null, null);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static void onDestroy()
	{
		try
		{
			invokeMethod("onDestroy", null, null);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		try
		{
			// The signature must use the primitive int.class, while invoke unboxes the Integer
			// arguments that autoboxing produced from requestCode and resultCode.
			invokeMethod("onActivityResult", new Object[]{requestCode, resultCode, data}, new Class[]{int.class, int.class, Intent.class});
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static void onConfigurationChanged(Configuration newConfig)
	{
		try
		{
			invokeMethod("onConfigurationChanged", new Object[]{newConfig}, new Class[]{Configuration.class});
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static void onSaveInstanceState(Bundle outState)
	{
		try
		{
			invokeMethod("onSaveInstanceState", new Object[]{outState}, new Class[]{Bundle.class});
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static void onNewIntent(Intent intent)
	{
		try {
			invokeMethod("onNewIntent", new Object[]{intent}, new Class[]{Intent.class});
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	public static void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults)
	{
		try
		{
			// The arrays go in as single elements of methodArgs, matching the String[] and int[]
			// parameter types, so they are not spread into separate arguments.
			invokeMethod("onRequestPermissionsResult", new Object[]{requestCode, permissions, grantResults}, new Class[]{int.class, String[].class, int[].class});
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
