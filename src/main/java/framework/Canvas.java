/*
 * Base drawing component that keeps the state it shows and the one shown before it; each setState
 * shifts the current state into previous, and render only requests a repaint.
 */
package framework;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

public abstract class Canvas extends JComponent
{
    // private data
    private State state;
    private State previousState;
    
    public Canvas(State state)
    {
        this.state = state;
        // Both start equal, so previous matches current until the first setState.
        previousState = state;
    }
    
    public State getState()
    {
        return state;
    }
    
    public void setState(State state)
    {
        this.previousState = this.state;
        this.state = state;
    }
    
    public State getPreviousState()
    {
        return previousState;
    }
    
    public void setPreviousState(State state)
    {
        previousState = state;
    }
    
    protected void render()
    {
        this.repaint();
    }
    
    protected void drawText(Graphics2D g2, String text, int centerX, int centerY)
    {
        Font f = g2.getFont();
        FontRenderContext con = g2.getFontRenderContext();
        Rectangle2D bounds = f.getStringBounds(text,con);
        // Centers text on the point: a 40-wide string at centerX 100 starts at x 80, and y adds
        // half the height because drawString places the baseline.
        long x = centerX - Math.round(bounds.getWidth()/2);
        long y = centerY + Math.round(bounds.getHeight()/2);
        g2.drawString(text,x,y);
    }
}
