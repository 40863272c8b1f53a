/*
 * A class that implements this interface can use jsr88Logger by its bare name, and every such
 * class shares the one Logger.
 */
package com.sun.enterprise.tools.share;

import java.util.logging.Logger;

/**
 * Constants of the deployment (JSR-88) side of the plug-in.
 */
public interface Constants {

    Logger jsr88Logger = Logger.getLogger("com.sun.enterprise.tools.share.jsr88");
}
