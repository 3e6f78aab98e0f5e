#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float u_percent;
uniform float u_centerPointX;
uniform float u_centerPointY;
// Reward sweep: light rays turn around the centre point.
void main() {
	vec4 c = texture2D(u_texture, v_texCoords);
	vec2 d = v_texCoords - vec2(u_centerPointX, u_centerPointY);
	float ray = 0.5 + 0.5 * sin(atan(d.y, d.x) * 12.0 + u_percent * 6.2832);
	gl_FragColor = v_color * vec4(c.rgb + ray * 0.25, c.a);
}
