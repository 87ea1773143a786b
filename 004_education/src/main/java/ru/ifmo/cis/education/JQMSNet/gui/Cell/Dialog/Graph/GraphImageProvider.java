/*
 * Draws a routing table into an iText Image of the given width and height, throwing IOException or
 * BadElementException on failure.
 */
package ru.ifmo.cis.education.JQMSNet.gui.Cell.Dialog.Graph;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Image;

import java.io.IOException;

import ru.ifmo.cis.education.JQMSNet.lib.Types.RoutingTable;

public interface GraphImageProvider
{ 
  Image produceImage(
    RoutingTable routingTable,
    int width,
    int height)
    throws IOException, BadElementException ;
}
