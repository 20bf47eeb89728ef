/*
 * Reads a level from XML through SAX and builds its game objects during the parse. startElement
 * raises flags for the section being entered (Item, Position, Scale, Origin, Property and which
 * named property), characters collects the element's text, and endElement parses that text into
 * the field the flags select. When an Item closes, linkItem constructs the object for its type,
 * and those constructors attach themselves to the current GameScene, so that scene must be set
 * before parsing. Most objects go into the list that returnItemList hands back; walls without
 * movement are created but not listed.
 */
package com.game.accballlite;

import java.util.LinkedList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class LevelReaderXML  extends DefaultHandler  {
    private boolean isItem = false;
    private boolean isScale = false;
    private boolean isPosition = false;
    private boolean isProperty = false;
    private boolean isOrigin = false;
    private boolean isType = false;
    private boolean isMoveX = false;
    private boolean isMoveY = false;
    private boolean isVelocity = false;
    private boolean isGravity = false;
    private boolean isReversed = false;

    /**
     * Created in startDocument, so returnItemList gives null before a parse has begun.
     */
    private LinkedList<Object> objectList;
    private String content = "";

    private String currText = "";
    private String lastText = "";

    /**
     * Values of the item being read. Only the move distances, velocity, gravity and reversed are
     * reset after each Item, so type, position, scale, origin and rotation keep their last values
     * when a later item omits them.
     */
    private String itemType;
    private boolean gravity;
    private boolean reversed;
    private int x,y;
    private float scaleX, scaleY, originX, originY, rotation, velocity;
    private int moveX, moveY;

    @Override
    public void startDocument() {
        objectList = new LinkedList<Object>();
    }

    @Override
    public void endDocument() {

    }

    public LinkedList<Object> returnItemList(){
        return objectList;
    }

    private void linkItem(){
        // A type that matches none of the names below builds nothing.
        if(itemType.equals("ball")){
            // Every position is the item's point minus its scaled origin, rounded: x = 400,
            // originX = 16 and scaleX = 2 give 400 - 32 = 368.
            objectList.add(new Ball(Math.round(x - originX*scaleX),Math.round(y - originY*scaleY)));

        }else if(itemType.equals("wall")){
            // Zero movement on both axes makes a plain wall, which is built but kept out of
            // objectList; any movement makes a WallMoving, which is listed.
            if(moveX == 0 && moveY == 0){
                // Sizes scale a 32 pixel base, so scaleX = 2.5 gives an 80 pixel wide wall.
                new Wall(Math.round(x - originX*scaleX),Math.round(y - originY*scaleY),32*scaleX,32*scaleY);
            }else {
                WallMoving wall = new WallMoving(Math.round(x - originX*scaleX),Math.round(y - originY*scaleY),32*scaleX,32*scaleY);
                wall.moveIt(moveX,moveY,velocity);
                objectList.add(wall);
            }
        }else if(itemType.equals("gear")){
            objectList.add(new Gear(Math.round(x - originX*scaleX),Math.round(y - originY*scaleY), velocity));

        }else if(itemType.equals("icewall")){
            objectList.add(new IceWall(Math.round(x - originX*scaleX),Math.round(y - originY*scaleY),100*scaleX,20*scaleY, rotation));

        }else if(itemType.equals("hole")){
            objectList.add(new Hole(Math.round(x - originX*scaleX),Math.round(y - originY*scaleY)));

        }else if(itemType.equals("oil")){
            objectList.add(new Oil(Math.round(x - originX*scaleX),Math.round(y - originY*scaleY), rotation));

        }else if(itemType.equals("glue")){
            objectList.add(new Glue(Math.round(x - originX*scaleX),Math.round(y - originY*scaleY), rotation));

        }else if(itemType.equals("saw")) {
            objectList.add(new Saw(Math.round(x - originX * scaleX), Math.round(y - originY * scaleY),rotation));

        }else if(itemType.equals("windmill")) {
            // Here the scale is rounded before multiplying, so scaleX = 2.5 gives Math.round(2.5f)
            // * 32 = 3 * 32 = 96 rather than 80.
            objectList.add(new Windmill(Math.round(x - originX * scaleX), Math.round(y - originY * scaleY),Math.round(scaleX) * 32, Math.round(scaleY) * 32, velocity, reversed));

        }else if(itemType.equals("money")) {
            objectList.add(new Money(Math.round(x - originX * scaleX), Math.round(y - originY * scaleY), gravity));

        }else if(itemType.equals("circle")) {
            objectList.add(new Circle(Math.round(x - originX * scaleX), Math.round(y - originY * scaleY), 250*scaleX));

        }else if(itemType.equals("trampoline")) {
            objectList.add(new Trampoline(Math.round(x - originX * scaleX), Math.round(y - originY * scaleY), 32 * scaleX, 32 * scaleY, rotation));

        }else if(itemType.equals("sawmoving")) {
            objectList.add(new SawMoving(Math.round(x - originX * scaleX), Math.round(y - originY * scaleY), moveX, moveY, velocity));

        }else if(itemType.equals("sawcircle")) {
            objectList.add(new SawCircle(Math.round(x - originX * scaleX), Math.round(y - originY * scaleY), velocity, reversed));

        }else if(itemType.equals("spiral")) {
            objectList.add(new Spiral(Math.round(x - originX * scaleX), Math.round(y - originY * scaleY), rotation));

        }else if(itemType.equals("vent")) {
            objectList.add(new Vent(Math.round(x - originX * scaleX), Math.round(y - originY * scaleY)));

        }
    }

    @Override
    public void startElement(String uri, String name, String qName, Attributes atts) {
        if (qName.equals("Item")) {
            isItem = true;
        } else if (qName.equals("Position")) {
            isPosition = true;
        } else if (qName.equals("Scale")) {
            isScale = true;
        } else if (qName.equals("Property")) {
            isProperty = true;
            // Each Property must carry a Name attribute, whose value picks the flag to raise;
            // names other than these six raise none, so their values are ignored.
            if (atts.getValue("Name").equals("type")) {
                isType = true;
            }else if (atts.getValue("Name").equals("movex")) {
                isMoveX = true;
            }else if (atts.getValue("Name").equals("movey")) {
                isMoveY = true;
            }else if (atts.getValue("Name").equals("velocity")) {
                isVelocity = true;
            }else if (atts.getValue("Name").equals("gravity")) {
                isGravity = true;
            }else if (atts.getValue("Name").equals("reversed")) {
                isReversed = true;
            }

        }else if (qName.equals("Origin")) {
            isOrigin = true;
        }
        // Clearing here drops any text seen before a child element, so that text never reaches
        // endElement.
        content = "";
        lastText = "";
    }

    @Override
    public void endElement(String uri, String name, String qName) {

        if (qName.equals("Property")) {
            isProperty = false;
        }else if(qName.equals("string") && isProperty && isType){
            itemType = content;
            isType =false;
        }else if(qName.equals("string") && isProperty && isMoveX){
            // movex and movey are parsed as integers, so a value such as 12.5 throws
            // NumberFormatException; velocity is parsed as a float.
            moveX = Integer.parseInt(content);
            isMoveX =false;
        }else if(qName.equals("string") && isProperty && isGravity){
            gravity = Boolean.parseBoolean(content);
            isGravity =false;
        }else if(qName.equals("string") && isProperty && isReversed){
            reversed = Boolean.parseBoolean(content);
            isReversed =false;
        }else if(qName.equals("string") && isProperty && isVelocity){
            velocity = Float.parseFloat(content);
            isVelocity =false;
        }else if(qName.equals("string") && isProperty && isMoveY){
            moveY = Integer.parseInt(content);
           isMoveY =false;
        }else if(qName.equals("X") && isPosition){
            x = Integer.parseInt(content);
        }else if(qName.equals("Y") && isPosition){
            y = Integer.parseInt(content);
        }else if(qName.equals("X") && isScale){
            scaleX = Float.parseFloat(content);
        }else if(qName.equals("Y") && isScale){
            scaleY = Float.parseFloat(content);
        }else if(qName.equals("X") && isOrigin){
            originX = Float.parseFloat(content);
        }else if(qName.equals("Y") && isOrigin){
            originY = Float.parseFloat(content);
        }else if (qName.equals("Item")) {
            isItem = false;
            // The item is built at its closing tag, after all its children have set the fields.
            linkItem();
            moveX = 0;
            moveY = 0;
            gravity = false;
            reversed = false;
            velocity = 0;
        }else if (qName.equals("Scale")) {
            isScale = false;
        }else if (qName.equals("Position")) {
            isPosition = false;
        }else if (qName.equals("Rotation")) {
            rotation = Float.parseFloat(content);
        }else if (qName.equals("Origin")) {
            isOrigin = false;
        }
        content = "";
        lastText = "";
    }
    @Override
    public void characters(char[] ch, int start, int length) {
        // Tabs, line breaks, quotes and backslashes are dropped, so "1\r\n2" becomes "12", but
        // spaces are kept. currText restarts with every chunk, whatever its offset.
        currText = "";
        for(int i = start; i < start + length; i++){
            switch(ch[i]){
                case '\\':
                case '"':
                case '\t':
                case '\r':
                case '\n':
                    break;
                default:
                    currText += ch[i];
                    break;
            }
        }
        if(isItem && currText.length()>0)
            content = currText;
        // lastText holds the element's text so far, so text split into chunks is joined. content
        // and lastText are both cleared at every element start and end, so text never carries
        // across elements.
        content = lastText + currText;
        lastText = content;
    }

}
