package com.dormetix.TruckRacing.m4399.resources;

/**
 * resources 资源类，此类的内容不应该被修改
 */
public final class R
{
    private R()
    {
    }
    public static final class xml
    {
        private xml()
        {
        }

        /**
         * network security config
         */
        public static final int network_security_config = 0x7f110002;
    }

}
