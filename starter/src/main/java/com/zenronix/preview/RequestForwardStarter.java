package com.zenronix.preview;

import com.zenronix.preview.config.PreviewProperties;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.ComponentScan;

/**
 * Registering this class scans every bean under com.zenronix.preview and binds PreviewProperties.
 */
@ComponentScan(value = {
        "com.zenronix.preview"
})
@EnableConfigurationProperties({PreviewProperties.class})
public class RequestForwardStarter {

}
