package com.uc.platform.elite.player;

/**
 * Layer types stack in returned order, later on top; createLayer must return non-null.
 */
public interface PlayerManager {
    /***
     *
     * 在播放器创建的时候就会规定存在的层
     *
     * @return 返回可用的层类型
     */
    LayerType[] getLayerTypes();
    
    
    /**
     * 组装层并返回
     *
     * @return layer 返回组合好的layer
     */
    Layer createLayer(LayerType type, PlayerApi controller);
    
}
